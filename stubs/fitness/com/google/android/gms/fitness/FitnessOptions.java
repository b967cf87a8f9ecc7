// Stand-in for Google Fit's FitnessOptions (play-services-fitness is not served here).
package com.google.android.gms.fitness;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The Fit data types an app reads or writes, as the sign-in scopes they imply. */
public class FitnessOptions implements GoogleSignInOptionsExtension {

    /**
     * Any access value other than ACCESS_WRITE gives a read scope in this stub, whereas Google
     * Fit's builder rejects values other than ACCESS_READ or ACCESS_WRITE with
     * IllegalArgumentException.
     */
    public static final int ACCESS_READ = 0;
    public static final int ACCESS_WRITE = 1;

    private final Set<Scope> scopes;

    private FitnessOptions(Set<Scope> scopes) {
        this.scopes = scopes;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getExtensionType() {
        return FITNESS;
    }

    @Override
    public Bundle toBundle() {
        return new Bundle();
    }

    @Override
    public List<Scope> getImpliedScopes() {
        return new ArrayList<>(scopes);
    }

    public static class Builder {

        private final Set<Scope> scopes = new LinkedHashSet<>();

        Builder() {
        }

        public Builder addDataType(DataType dataType, int access) {
            scopes.add(new Scope("https://www.googleapis.com/auth/fitness." + dataType.getScopeGroup()
                    + (access == ACCESS_WRITE ? ".write" : ".read")));
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions(scopes);
        }
    }
}
