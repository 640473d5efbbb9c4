/*
 * Reports reader discovery during manual opening through ScanListener.onScanningChanged. The
 * trigger action it builds is always noOpening. Starting reports whether the manual adapter lists
 * any reader, stopping and a no-readers notice report false, and a reader in motion range reports
 * true. isScanning asks the MobileAccessManager instance on its own and returns false when there
 * is none.
 */
package app.mobileaccess.activation;

import com.assaabloy.mobilekeys.api.ble.Reader;
import com.jalletia.mobileaccess.MobileAccessManager;

import app.mobilekey.LorvoTorFactory;
import app.mobilekey.ReaderController;
import com.hid.origo.api.ble.OrigoOpeningTriggerAction;

import java.util.ArrayList;
import java.util.List;

import ble.opening.ManualOpeningDelegate;
import ble.opening.ReaderWrapper;

public class ReaderScanner extends ManualOpeningDelegate {
  public final ReaderScanner.ScanListener listener;
  /** The SDK's readers: the closest one, and the listener its connection results go to. */
  public final ReaderController readerController = LorvoTorFactory.getInstance().getReaderController();
  /** Tells the listener whether a reader is available to open. */
  public final ReaderAvailability readerAvailable;

  public ReaderScanner(ReaderScanner.ScanListener listener) {
    this.listener = listener;
    // update calls go straight to the listener's onScanningChanged.
    this.readerAvailable = listener::onScanningChanged;
  }

  @Override
  public void notifyCreated() {
    super.notifyCreated();
  }

  @Override
  public void notifyStarted() {
    super.notifyStarted();
    boolean hasReaders;
    // The wrapped list is used only to check whether it is empty.
    List<ReaderWrapper> readers = new ArrayList();

    for(Reader reader : manualAdapter.listReaders()) {

      readers.add(new ReaderWrapper(reader));
    }

    hasReaders = !readers.isEmpty();
    this.listener.onScanningChanged(hasReaders);
  }

  @Override
  public void notifyStopped() {
    // On stop the listener hears false before the superclass runs. For no readers it hears false
    // after the superclass runs.
    this.listener.onScanningChanged(false);
    super.notifyStopped();
  }

  @Override
  public void notifyNoReaders() {
    super.notifyNoReaders();
    this.listener.onScanningChanged(false);
  }

  @Override
  public OrigoOpeningTriggerAction buildTriggerAction(ReaderWrapper reader) {
    // a reader in motion range only marks scanning as successful
    if (reader.reader.isInMotionRange()) {
      this.listener.onScanningChanged(true);
    }
    return OrigoOpeningTriggerAction.noOpening();
  }

  /** Whether the SDK is scanning for readers. */
  public boolean isScanning() {
    MobileAccessManager manager = MobileAccessManager.Companion.getInstance();
    // The null check comes first, so a missing manager gives false instead of an exception.
    return manager != null && manager.lorvoTorFactory.getReaderController().isScanning();
  }

  public interface ReaderAvailability {
    void update(boolean available);
  }

  public interface ScanListener {
    void onScanningChanged(boolean scanning);
  }
}
