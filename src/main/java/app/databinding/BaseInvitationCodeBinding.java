/*
 * Abstract binding for the invitation-code screen that exposes the back and submit cards and the
 * code input field as final public fields; the other six view arguments are passed in but not
 * kept.
 */
package app.databinding;

public abstract class BaseInvitationCodeBinding extends androidx.databinding.ViewDataBinding {
  public final androidx.cardview.widget.CardView btnBack;

  public final androidx.cardview.widget.CardView btnSubmit;

  public final com.jalletia.habitapsmartoffice.customview.InviteCodeEditText etInvitationCode;

  /**
   * Both button parameters are CardView, so the back-before-submit order must match the caller's
   * casts, or the two fields swap without any compile error.
   */
  public BaseInvitationCodeBinding(Object bindingComponent, android.view.View view, int i,
      androidx.cardview.widget.CardView btnBack, androidx.cardview.widget.CardView btnSubmit,
      android.widget.LinearLayout buttonLayout,
      com.jalletia.habitapsmartoffice.customview.InviteCodeEditText etInvitationCode,
      android.widget.ImageView imgScanLogo, android.widget.TextView tvBack,
      android.widget.TextView tvSubmit, android.widget.TextView tvTitle1,
      android.widget.TextView tvTitleInvitationCode) {
    super(bindingComponent, view, i);
    this.btnBack = btnBack;
    this.btnSubmit = btnSubmit;
    this.etInvitationCode = etInvitationCode;
  }
}
