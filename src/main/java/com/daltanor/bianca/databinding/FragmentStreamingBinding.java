/*
 * Binds the fragment_streaming layout, whose root is itself a ScrollView. inflate builds the tree,
 * and bind looks up two included button layouts, two guidelines and four text views by ID,
 * wrapping each include in its own binding class. The scroll view is not searched for like the
 * other children. Instead the root is cast and stored twice, as rootView and as the public
 * scrollView field, so both refer to the same object. A missing ID ends bind with an exception
 * that names it.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class FragmentStreamingBinding implements ViewBinding {

    private final ScrollView rootView;
    public final LayoutStreamingFbButtonViewBinding fbButton;
    public final Guideline guidelineBegin;
    public final Guideline guidelineEnd;
    /**
     * Always the same object as rootView, since bind passes the root for both constructor
     * arguments.
     */
    public final ScrollView scrollView;
    public final AppCompatTextView tvNoGameAudio;
    public final AppCompatTextView tvNoGameAudioMsg;
    public final AppCompatTextView tvStreamingContent;
    public final AppCompatTextView tvStreamingService;
    public final LayoutStreamingYoutubeButtonViewBinding youtubeButton;

    public static FragmentStreamingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentStreamingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the root rather than the
        // parent. When attachToParent is true the root is added by hand, and viewGroup must then
        // be non-null.
        View root = layoutInflater.inflate(R.layout.fragment_streaming, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    private FragmentStreamingBinding(ScrollView scrollView, LayoutStreamingFbButtonViewBinding layoutStreamingFbButtonViewBinding, Guideline guideline, Guideline guideline2, ScrollView scrollView2, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, LayoutStreamingYoutubeButtonViewBinding layoutStreamingYoutubeButtonViewBinding) {
        this.rootView = scrollView;
        this.fbButton = layoutStreamingFbButtonViewBinding;
        this.guidelineBegin = guideline;
        this.guidelineEnd = guideline2;
        this.scrollView = scrollView2;
        this.tvNoGameAudio = appCompatTextView;
        this.tvNoGameAudioMsg = appCompatTextView2;
        this.tvStreamingContent = appCompatTextView3;
        this.tvStreamingService = appCompatTextView4;
        this.youtubeButton = layoutStreamingYoutubeButtonViewBinding;
    }

    public static FragmentStreamingBinding bind(View view) {
        // i tracks the ID being looked up, so the final exception names the first one missing. For
        // example, without tv_streaming_service, i ends as R.id.tv_streaming_service.
        int i = R.id.fbButton;
        View fbButtonView = ViewBindings.findChildViewById(view, R.id.fbButton);
        if (fbButtonView != null) {
            // The include is wrapped in its child binding as soon as it is found, before the
            // guidelines are checked.
            LayoutStreamingFbButtonViewBinding fbButtonBinding = LayoutStreamingFbButtonViewBinding.bind(fbButtonView);
            i = R.id.guideline_begin;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline_begin);
            if (guideline != null) {
                i = R.id.guideline_end;
                Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline_end);
                if (guideline2 != null) {
                    // The root is cast here rather than looked up, so i is not updated for it. A
                    // root that is not a ScrollView throws ClassCastException with no ID in the
                    // message.
                    ScrollView scrollView = (ScrollView) view;
                    i = R.id.tv_no_game_audio;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_no_game_audio);
                    if (appCompatTextView != null) {
                        i = R.id.tv_no_game_audio_msg;
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_no_game_audio_msg);
                        if (appCompatTextView2 != null) {
                            i = R.id.tv_streaming_content;
                            AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_streaming_content);
                            if (appCompatTextView3 != null) {
                                i = R.id.tv_streaming_service;
                                AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_streaming_service);
                                if (appCompatTextView4 != null) {
                                    i = R.id.youtubeButton;
                                    View youtubeButtonView = ViewBindings.findChildViewById(view, R.id.youtubeButton);
                                    if (youtubeButtonView != null) {
                                        // scrollView fills both the rootView and scrollView
                                        // parameters. The youtubeButton binding is built inline as
                                        // the last step, only after every other lookup has passed.
                                        return new FragmentStreamingBinding(scrollView, fbButtonBinding, guideline, guideline2, scrollView, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4, LayoutStreamingYoutubeButtonViewBinding.bind(youtubeButtonView));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, with a message such as "Missing required view
        // with ID: com.daltanor.bianca:id/youtubeButton".
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
