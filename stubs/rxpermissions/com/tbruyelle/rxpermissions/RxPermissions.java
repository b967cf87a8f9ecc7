// Stand-in for RxPermissions 0.8 (RxJava 1 flavour), which no registry here serves.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistryOwner;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import rx.Emitter;
import rx.Observable;

/**
 * Emits once whether every requested permission is granted, asking the user for the missing ones
 * first when the context is an activity.
 */
public class RxPermissions {

    private static final AtomicInteger KEYS = new AtomicInteger();

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    /**
     * This stub returns a new instance on each call, while RxPermissions 0.8 hands back one shared
     * instance.
     */
    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> {
            if (allGranted(permissions)) {
                emit(emitter, true);
            } else if (context instanceof ActivityResultRegistryOwner) {
                // The activity's result registry asks and answers once the user has chosen.
                String key = "rxpermissions#" + KEYS.getAndIncrement();
                AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
                launcher.set(((ActivityResultRegistryOwner) context).getActivityResultRegistry()
                        .register(key, new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                            launcher.get().unregister();
                            emit(emitter, allGranted(permissions));
                        }));
                launcher.get().launch(permissions);
            } else {
                // Here the result is emitted at once, before the user answers, and a context that
                // is not an activity is never asked; RxPermissions waits for the answer.
                if (context instanceof Activity) {
                    ActivityCompat.requestPermissions((Activity) context, permissions, 0);
                }
                emit(emitter, allGranted(permissions));
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    private boolean allGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static void emit(Emitter<Boolean> emitter, boolean granted) {
        emitter.onNext(granted);
        emitter.onCompleted();
    }
}
