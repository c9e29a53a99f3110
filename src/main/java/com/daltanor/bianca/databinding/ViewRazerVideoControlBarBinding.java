/*
 * Binds the video control bar layout to typed fields: five image views for fullscreen, next,
 * previous, mute and play/pause, a constraint-layout Group, and the root returned by getRoot.
 * Creation follows one path: inflate unattached, optionally add to the parent, then bind. bind
 * resolves each child by ID in declaration order and throws, naming the first absent one, so a
 * returned binding has no null fields.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class ViewRazerVideoControlBarBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    public final ImageView fullscreenButton;
    public final ImageView jumpNext;
    public final ImageView jumpPrev;
    public final ImageView muteButton;
    public final ImageView playOrPause;
    /**
     * The Group is resolved through findChildViewById like any other child, so the layout must
     * give it this ID or bind throws.
     */
    public final Group videoPlayController;

    /**
     * Parameter order must match the argument order in bind: imageView through imageView5 map to
     * fullscreen, next, previous, mute and play/pause, and a swapped pair would compile but bind
     * the wrong buttons.
     */
    private ViewRazerVideoControlBarBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, Group group) {
        this.rootView = constraintLayout;
        this.fullscreenButton = imageView;
        this.jumpNext = imageView2;
        this.jumpPrev = imageView3;
        this.muteButton = imageView4;
        this.playOrPause = imageView5;
        this.videoPlayController = group;
    }

    public static ViewRazerVideoControlBarBinding bind(View view) {
        // i mirrors the ID being resolved; e.g. if the first four images resolve but playOrPause
        // does not, the nested checks fall through with i equal to R.id.playOrPause.
        int i = R.id.fullscreenButton;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.fullscreenButton);
        if (imageView != null) {
            i = R.id.jumpNext;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.jumpNext);
            if (imageView2 != null) {
                i = R.id.jumpPrev;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.jumpPrev);
                if (imageView3 != null) {
                    i = R.id.muteButton;
                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.muteButton);
                    if (imageView4 != null) {
                        i = R.id.playOrPause;
                        ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, R.id.playOrPause);
                        if (imageView5 != null) {
                            i = R.id.videoPlayController;
                            Group group = (Group) ViewBindings.findChildViewById(view, R.id.videoPlayController);
                            if (group != null) {
                                // The root gets no ID lookup; the passed view is cast directly, so
                                // bind must receive the layout's root rather than its parent.
                                return new ViewRazerVideoControlBarBinding((ConstraintLayout) view, imageView, imageView2, imageView3, imageView4, imageView5, group);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the message carries the resource name of
        // the ID stored in i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ViewRazerVideoControlBarBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ViewRazerVideoControlBarBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToParent false keeps the returned view as the layout root; when z is true, addView
        // attaches it afterwards and needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.view_razer_video_control_bar, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
