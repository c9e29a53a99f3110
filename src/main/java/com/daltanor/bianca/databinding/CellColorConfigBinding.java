/*
 * Holds typed references to the cell_color_config layout: sixteen ChromaColorButton views,
 * colorItem0 to colorItem7 and fixedColorButton0 to fixedColorButton7, plus a title TextView, all
 * under a root ConstraintLayout. inflate creates the layout and hands its root to bind. bind looks
 * up the seventeen views one by one in a fixed order, nesting each lookup inside the success of
 * the one before. Only when every lookup succeeds is the holder built; otherwise bind throws
 * naming the first view it failed to find.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;
import com.daltanor.bianca.ui.settings.chroma.views.button.ChromaColorButton;


/**
 * Instances come only from bind, because the constructor is private and bind calls it only after
 * checking every view against null.
 */
public final class CellColorConfigBinding implements ViewBinding {
   private final ConstraintLayout rootView;
   /**
    * First of eight buttons whose ids, colorItem0 to colorItem7, match the field names exactly.
    */
   public final ChromaColorButton colorItem0;
   public final ChromaColorButton colorItem1;
   public final ChromaColorButton colorItem2;
   public final ChromaColorButton colorItem3;
   public final ChromaColorButton colorItem4;
   public final ChromaColorButton colorItem5;
   public final ChromaColorButton colorItem6;
   public final ChromaColorButton colorItem7;
   /**
    * Field names differ from their ids here: fixedColorButton0 is found under
    * R.id.fixed_color_button0, and likewise through 7. Renaming an id in the layout means changing
    * the matching lookup in bind.
    */
   public final ChromaColorButton fixedColorButton0;
   public final ChromaColorButton fixedColorButton1;
   public final ChromaColorButton fixedColorButton2;
   public final ChromaColorButton fixedColorButton3;
   public final ChromaColorButton fixedColorButton4;
   public final ChromaColorButton fixedColorButton5;
   public final ChromaColorButton fixedColorButton6;
   public final ChromaColorButton fixedColorButton7;
   /**
    * Looked up last, after all sixteen buttons.
    */
   public final TextView titleTextView;

   /**
    * Takes the root and then the seventeen found views in the same order bind finds them; a view
    * added to the layout needs a parameter, a field and a lookup.
    */
   private CellColorConfigBinding(ConstraintLayout rootView, ChromaColorButton colorItem0, ChromaColorButton colorItem1, ChromaColorButton colorItem2, ChromaColorButton colorItem3, ChromaColorButton colorItem4, ChromaColorButton colorItem5, ChromaColorButton colorItem6, ChromaColorButton colorItem7, ChromaColorButton fixedColorButton0, ChromaColorButton fixedColorButton1, ChromaColorButton fixedColorButton2, ChromaColorButton fixedColorButton3, ChromaColorButton fixedColorButton4, ChromaColorButton fixedColorButton5, ChromaColorButton fixedColorButton6, ChromaColorButton fixedColorButton7, TextView titleTextView) {
      this.rootView = rootView;
      this.colorItem0 = colorItem0;
      this.colorItem1 = colorItem1;
      this.colorItem2 = colorItem2;
      this.colorItem3 = colorItem3;
      this.colorItem4 = colorItem4;
      this.colorItem5 = colorItem5;
      this.colorItem6 = colorItem6;
      this.colorItem7 = colorItem7;
      this.fixedColorButton0 = fixedColorButton0;
      this.fixedColorButton1 = fixedColorButton1;
      this.fixedColorButton2 = fixedColorButton2;
      this.fixedColorButton3 = fixedColorButton3;
      this.fixedColorButton4 = fixedColorButton4;
      this.fixedColorButton5 = fixedColorButton5;
      this.fixedColorButton6 = fixedColorButton6;
      this.fixedColorButton7 = fixedColorButton7;
      this.titleTextView = titleTextView;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   public static CellColorConfigBinding inflate(LayoutInflater inflater) {
      // With a null parent the root gets no layout parameters from a container and is left
      // unattached.
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static CellColorConfigBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated with attachToParent false so the returned view is the layout's own root; parent,
      // when given, only supplies layout parameters.
      View root = inflater.inflate(R.layout.cell_color_config, parent, false);
      // Attaching needs a non-null parent, otherwise addView throws NullPointerException.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   /**
    * Each lookup runs only after the previous one succeeded, so one missing view stops the search
    * there and later views are not looked up.
    */
   public static CellColorConfigBinding bind(View rootView) {
      // id holds the id of the lookup under way; when a check fails it still holds that id, so the
      // message names exactly the first missing view.
      int id = R.id.colorItem0;
      // A found view of another type throws ClassCastException here, not the missing-view error.
      ChromaColorButton colorItem0 = (ChromaColorButton)ViewBindings.findChildViewById(rootView, R.id.colorItem0);
      if (colorItem0 != null) {
         id = R.id.colorItem1;
         ChromaColorButton colorItem1 = (ChromaColorButton)ViewBindings.findChildViewById(rootView, R.id.colorItem1);
         if (colorItem1 != null) {
            id = R.id.colorItem2;
            ChromaColorButton colorItem2 = (ChromaColorButton)ViewBindings.findChildViewById(rootView, R.id.colorItem2);
            if (colorItem2 != null) {
               id = R.id.colorItem3;
               ChromaColorButton colorItem3 = (ChromaColorButton)ViewBindings.findChildViewById(rootView, R.id.colorItem3);
               if (colorItem3 != null) {
                  id = R.id.colorItem4;
                  ChromaColorButton colorItem4 = (ChromaColorButton)ViewBindings.findChildViewById(rootView, R.id.colorItem4);
                  if (colorItem4 != null) {
                     id = R.id.colorItem5;
                     ChromaColorButton colorItem5 = (ChromaColorButton)ViewBindings.findChildViewById(rootView, R.id.colorItem5);
                     if (colorItem5 != null) {
                        id = R.id.colorItem6;
                        ChromaColorButton colorItem6 = (ChromaColorButton)ViewBindings.findChildViewById(rootView, R.id.colorItem6);
                        if (colorItem6 != null) {
                           id = R.id.colorItem7;
                           ChromaColorButton colorItem7 = (ChromaColorButton)ViewBindings.findChildViewById(rootView, R.id.colorItem7);
                           if (colorItem7 != null) {
                              // The fixed buttons start here. Example: if fixed_color_button3 is
                              // absent, all eight colorItem lookups and fixed_color_button0 to 2
                              // have passed, id is R.id.fixed_color_button3, and the message names
                              // it.
                              id = R.id.fixed_color_button0;
                              ChromaColorButton fixedColorButton0 = (ChromaColorButton)ViewBindings.findChildViewById(rootView, R.id.fixed_color_button0);
                              if (fixedColorButton0 != null) {
                                 id = R.id.fixed_color_button1;
                                 ChromaColorButton fixedColorButton1 = (ChromaColorButton)ViewBindings.findChildViewById(rootView, R.id.fixed_color_button1);
                                 if (fixedColorButton1 != null) {
                                    id = R.id.fixed_color_button2;
                                    ChromaColorButton fixedColorButton2 = (ChromaColorButton)ViewBindings.findChildViewById(rootView, R.id.fixed_color_button2);
                                    if (fixedColorButton2 != null) {
                                       id = R.id.fixed_color_button3;
                                       ChromaColorButton fixedColorButton3 = (ChromaColorButton)ViewBindings.findChildViewById(rootView, R.id.fixed_color_button3);
                                       if (fixedColorButton3 != null) {
                                          id = R.id.fixed_color_button4;
                                          ChromaColorButton fixedColorButton4 = (ChromaColorButton)ViewBindings.findChildViewById(rootView, R.id.fixed_color_button4);
                                          if (fixedColorButton4 != null) {
                                             id = R.id.fixed_color_button5;
                                             ChromaColorButton fixedColorButton5 = (ChromaColorButton)ViewBindings.findChildViewById(rootView, R.id.fixed_color_button5);
                                             if (fixedColorButton5 != null) {
                                                id = R.id.fixed_color_button6;
                                                ChromaColorButton fixedColorButton6 = (ChromaColorButton)ViewBindings.findChildViewById(rootView, R.id.fixed_color_button6);
                                                if (fixedColorButton6 != null) {
                                                   id = R.id.fixed_color_button7;
                                                   ChromaColorButton fixedColorButton7 = (ChromaColorButton)ViewBindings.findChildViewById(rootView, R.id.fixed_color_button7);
                                                   if (fixedColorButton7 != null) {
                                                      id = R.id.titleTextView;
                                                      TextView titleTextView = (TextView)ViewBindings.findChildViewById(rootView, R.id.titleTextView);
                                                      if (titleTextView != null) {
                                                         // The root is cast only at the end, so a wrong root
                                                         // type shows up after all seventeen children were
                                                         // found.
                                                         return new CellColorConfigBinding((ConstraintLayout)rootView, colorItem0, colorItem1, colorItem2, colorItem3, colorItem4, colorItem5, colorItem6, colorItem7, fixedColorButton0, fixedColorButton1, fixedColorButton2, fixedColorButton3, fixedColorButton4, fixedColorButton5, fixedColorButton6, fixedColorButton7, titleTextView);
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached on any failed check; getResourceName turns the recorded numeric id into its full
      // package-qualified name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
