/*
 * Abstract binding for the QR scanning screen that holds the scanner view and the back label as
 * final fields; the constructor receives five views and stores those two.
 */
package app.databinding;

public abstract class BaseQrScannerBinding extends androidx.databinding.ViewDataBinding {
  public final me.dm7.barcodescanner.zxing.ZXingScannerView scannerView;

  public final android.widget.TextView tvBack;

  public BaseQrScannerBinding(Object bindingComponent, android.view.View view, int i,
      androidx.cardview.widget.CardView btnBack, android.widget.ImageView imgScanLogo,
      me.dm7.barcodescanner.zxing.ZXingScannerView scannerView, android.widget.TextView tvBack,
      android.widget.TextView tvTitle) {
    super(bindingComponent, view, i);
    this.scannerView = scannerView;
    this.tvBack = tvBack;
  }
}
