/*
 * Abstract binding for the settings screen that holds ten of the thirteen views passed to its
 * constructor as final public fields: two text buttons, a close image, a checkbox, two container
 * layouts and four info text views.
 */
package app.databinding;

import android.view.View;

public abstract class BaseSettingsBinding extends androidx.databinding.ViewDataBinding {
  public final android.widget.TextView btnAdvanceSettings;

  public final android.widget.TextView btnClose;

  public final androidx.appcompat.widget.AppCompatCheckBox cbTwistAndGo;

  public final android.widget.LinearLayout infoView;

  public final android.widget.ImageView ivClose;

  public final android.widget.LinearLayout settingView;

  public final android.widget.TextView tvAppInstallationDate;

  public final android.widget.TextView tvCardNumber;

  public final android.widget.TextView tvOrigoVersion;

  public final android.widget.TextView tvSeosID;

  /**
   * Eight of the thirteen parameters are TextView, and tvMeetingInfoDivider is a plain View among
   * them, so this order alone ties each field to the right view; a subclass that reorders its
   * casts still compiles.
   */
  public BaseSettingsBinding(Object bindingComponent, android.view.View view, int i,
      android.widget.TextView btnAdvanceSettings, android.widget.TextView btnClose,
      androidx.appcompat.widget.AppCompatCheckBox cbTwistAndGo,
      android.widget.LinearLayout infoView, android.widget.ImageView ivClose,
      android.widget.LinearLayout settingView, android.widget.TextView tvAppInstallationDate,
      android.widget.TextView tvCardNumber, View tvMeetingInfoDivider,
      android.widget.TextView tvMeetingInfoTitle, android.widget.TextView tvOrigoVersion,
      android.widget.TextView tvSeosID, android.widget.TextView tvTitle) {
    // All ten fields are final, so each must be assigned here after super returns, and none can
    // change later.
    super(bindingComponent, view, i);
    this.btnAdvanceSettings = btnAdvanceSettings;
    this.btnClose = btnClose;
    this.cbTwistAndGo = cbTwistAndGo;
    this.infoView = infoView;
    this.ivClose = ivClose;
    this.settingView = settingView;
    this.tvAppInstallationDate = tvAppInstallationDate;
    this.tvCardNumber = tvCardNumber;
    this.tvOrigoVersion = tvOrigoVersion;
    this.tvSeosID = tvSeosID;
  }
}
