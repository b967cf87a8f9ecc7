/*
 * Loads one article by id and shows its image, headline, tag, time and description. Video articles
 * also get a play icon and a playable stream. onCreateView either fetches the article or, with no
 * network, posts a sticky WifiNotifier(false). For a video article, the video link is resolved in
 * the background to its 720p stream, and tapping the image opens PlayerActivity with that URL. The
 * article id and the dashboard flag are static, set by instantiate and shared by all instances.
 */
package com.evbemex.lowcal.ui.settings.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.settings.ArticleModel;
import com.evbemex.lowcal.notifiers.WifiNotifier;
import com.evbemex.lowcal.ui.dialogs.LoaderDialog;
import com.evbemex.lowcal.ui.main.MainActivity;
import com.evbemex.lowcal.ui.settings.PlayerActivity;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import vimeoextractor.OnVimeoExtractionListener;
import vimeoextractor.VimeoExtractor;
import vimeoextractor.VimeoVideo;

public class SingleArticleFragment extends Fragment {

    @BindView(R.id.ivArticleImage)
    public ImageView ivArticleImage;
    @BindView(R.id.playIv)
    public ImageView playIv;
    @BindView(R.id.tagTv)
    public TextView tagTv;
    @BindView(R.id.timeTv)
    public TextView timeTv;
    @BindView(R.id.headLineTv)
    public TextView headLineTv;
    @BindView(R.id.descriptionTv)
    public TextView descriptionTv;

    /**
     * Static, so instantiate must run before onCreateView, and a later call changes the id that
     * any new view of an existing instance loads.
     */
    private static int articleId;
    /**
     * Decides what onBackClick does: restart MainActivity, or pop the fragment back stack.
     */
    private static boolean fromDAshboard;

    LoaderDialog loaderDialog;
    /**
     * Stays null until extraction finds a 720p stream; taps before then, or when there is no such
     * stream, do nothing.
     */
    public String finalVideoUrl;

    /**
     * Holds the article request so onDestroy can cancel it.
     */
    CompositeSubscription compositeSubscription = new CompositeSubscription();


    public static SingleArticleFragment instantiate(int articleIdParam, boolean isFromDashboard) {
        SingleArticleFragment singleArticleFragment = new SingleArticleFragment();
        articleId = articleIdParam;
        fromDAshboard = isFromDashboard;
        return singleArticleFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_article, container, false);
        ButterKnife.bind(this, view);
        // Created before the request, because getSingleArticle shows it at once.
        loaderDialog = new LoaderDialog(getActivity());
        if (AppUtils.isNetworkConnected())
            getSingleArticle();
        else {
            showWifiError();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void showWifiError() {
        // The event is posted sticky, so a subscriber that registers later still receives the
        // latest one.
        EventBus.getDefault().postSticky(new WifiNotifier(false));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear unsubscribes every held request, so no callback runs on a destroyed fragment.
        compositeSubscription.clear();
    }

    private void getSingleArticle() {
        // onError and onNext both hide the loader; onCompleted does not.
        loaderDialog.showDialog();
        compositeSubscription.add(ApiFactory.getApiService()
                .getSingleArticle(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(),
                        AppUtils.getDeviceToken(), articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<ArticleModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loaderDialog.hideDialog();
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Response<ResponseModel<ArticleModel>> response) {
                        loaderDialog.hideDialog();
                        if (response.code() == 200) {
                            // setData calls trim on the description, so a 200 reply with a null
                            // description throws there.
                            setData(response.body().getResult());
                        } else {
                            try {
                                AppUtils.errorFromServer(response.errorBody().bytes(), getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    void initializePlayer(String videoUrl) {
        loaderDialog.showDialog();
        // Both callbacks hide the loader, so it closes whether extraction succeeds or fails.
        VimeoExtractor.getInstance().fetchVideoWithURL(videoUrl, null, new OnVimeoExtractionListener() {
            @Override
            public void onSuccess(VimeoVideo video) {
                // Only the 720p entry is used; if it is missing, finalVideoUrl keeps its previous
                // value.
                String downloadUrl = video.getStreams().get("720p");
                loaderDialog.hideDialog();
                if (downloadUrl != null) {
                    finalVideoUrl = downloadUrl;
                }
            }

            @Override
            public void onFailure(Throwable error) {
                loaderDialog.hideDialog();
            }
        });
    }

    private void loadRegularVideoStandalone(String finalUrl) {
        // Guards taps made before extraction has produced a URL.
        if (finalUrl == null) {
            return;
        }
        Intent intent = new Intent(getContext(), PlayerActivity.class);
        intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
        // The resolved stream URL travels to PlayerActivity as the intent's data URI.
        intent.setData(Uri.parse(finalUrl));
        startActivity(intent);
    }

    private void setData(ArticleModel articleModel) {
        AppUtils.setImageFromURL(articleModel.getImageUrl(), ivArticleImage, false);
        headLineTv.setText(articleModel.getHeadline());
        tagTv.setText(articleModel.getMainTag());
        timeTv.setText(articleModel.getTime());
        descriptionTv.setText(articleModel.getDescription().trim());

        // type 2 is a video article
        if (articleModel.getType().getId() == 2) {
            playIv.setVisibility(View.VISIBLE);
            // The listener reads finalVideoUrl at tap time, not when it is set, so it picks up the
            // URL once extraction finishes.
            ivArticleImage.setOnClickListener(view -> {
                loadRegularVideoStandalone(finalVideoUrl);
            });
            initializePlayer(articleModel.getVideoUrl());
        }
    }

    @OnClick(R.id.backBtn)
    public void onBackClick() {
        if (fromDAshboard) {
            startActivity(new Intent(getActivity(), MainActivity.class));
            // finishAffinity closes this activity and those below it with the same affinity, so
            // Back from the new MainActivity does not return to them.
            getActivity().finishAffinity();
        } else {
            // popBackStackImmediate performs the pop synchronously, before this call returns.
            getFragmentManager().popBackStackImmediate();
        }
    }
}
