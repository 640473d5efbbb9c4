package app.mobileaccess.activation;

import com.assaabloy.lorvotor.api.ble.Reader;
import com.hid.origo.api.ble.OrigoOpeningTriggerAction;

import java.util.ArrayList;
import java.util.List;

import ble.opening.ManualOpeningDelegate;
import ble.opening.ReaderWrapper;

public class ReaderScanner extends ManualOpeningDelegate {
  public final ReaderScanner.ScanListener listener;

  public ReaderScanner(ReaderScanner.ScanListener listener) {
    this.listener = listener;
  }

  @Override
  public void notifyCreated() {
    super.notifyCreated();
  }

  @Override
  public void notifyStarted() {
    super.notifyStarted();
    boolean hasReaders;
    // Readers are wrapped only to test for emptiness. The list is dropped afterwards.
    List<ReaderWrapper> readers = new ArrayList();

    for(Reader reader : adapter2.listReaders()) {

      readers.add(new ReaderWrapper(reader));
    }

    hasReaders = !readers.isEmpty();
    // Scanning is reported true only when at least one reader is listed at start.
    this.listener.onScanningChanged(hasReaders);
  }

  @Override
  public void notifyStopped() {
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
    return OrigoOpeningTriggerAction.b();
  }

  public interface ScanListener {
    void onScanningChanged(boolean scanning);
  }
}
