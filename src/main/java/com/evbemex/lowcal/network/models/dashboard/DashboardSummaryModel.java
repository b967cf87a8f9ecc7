/*
 * Dashboard summary read from JSON: counts, push-notification setting, a help tip, daily challenge
 * id, articles and a timeline flag.
 */
package com.evbemex.lowcal.network.models.dashboard;

import com.google.gson.annotations.SerializedName;
import com.evbemex.lowcal.network.models.settings.ArticleModel;

import java.util.ArrayList;

public class DashboardSummaryModel {
    @SerializedName("ActivitiesCount")
    private int activitiesCount;
    /**
     * The field invitesCount maps to the InviteesCount key.
     */
    @SerializedName("InviteesCount")
    private int invitesCount;
    @SerializedName("PushNotificationEnabled")
    private boolean pushNotificationEnabled;
    @SerializedName("HelpTip")
    private SubscriptionStatusModel helpTip;
    @SerializedName("DailyChallengeId")
    private int dailyChallengeId;
    /**
     * Maps CallGetLoggingTimelineAPI; false when the key is absent.
     */
    @SerializedName("CallGetLoggingTimelineAPI")
    private boolean callGetLogging;

    @SerializedName("Articles")
    private ArrayList<ArticleModel> articles;

    public int getActivitiesCount() {
        return activitiesCount;
    }

    public boolean isCallGetLogging() {
        return callGetLogging;
    }

    public int getInvitesCount() {
        return invitesCount;
    }

    public boolean isPushNotificationEnabled() {
        return pushNotificationEnabled;
    }

    public SubscriptionStatusModel getHelpTip() {
        return helpTip;
    }

    public int getDailyChallengeId() {
        return dailyChallengeId;
    }

    public ArrayList<ArticleModel> getArticles() {
        return articles;
    }

    /**
     * The only setter, letting callers replace the parsed article list; the list is stored as
     * given, not copied.
     */
    public void setArticles(ArrayList<ArticleModel> articles) {
        this.articles = articles;
    }
}
