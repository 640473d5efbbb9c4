/*
 * Handles clicks on an image in the tutorial pager by calling the adapter's listener's onClose
 * with the stored position and image view.
 */
package app.mobileaccess.activation;

import android.view.View;
import android.widget.ImageView;

public final class ImageClickListener implements View.OnClickListener {
  public final int kind;
  public final MobileAccessTutorialDialog.TutorialPagerAdapter adapter;
  public final int position;
  public final ImageView imageView;

  public ImageClickListener(MobileAccessTutorialDialog.TutorialPagerAdapter adapter, int position, ImageView imageView, int kind) {
    this.kind = kind;
    this.adapter = adapter;
    this.position = position;
    this.imageView = imageView;
  }

  @Override
  public final void onClick(View view) {
    // The switch has only a default branch, so kind never changes what a click does.
    switch(kind){


      default: {
        adapter.listener.onClose(position, imageView);
        return;
      }

    }
  }
}
