package gallera;

import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.assaabloy.mobilekeys.api.session.ReaderSession;
import com.assaabloy.mobilekeys.common.tools.HexUtils;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.apdu.StatusWord;
import com.assaabloy.seos.access.util.SeosConstants;

import java.io.Closeable;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SeosReaderSession
  implements ApduChannel, ReusableChannel, Closeable
{
  private final MobileKeys lorvoTor;
  private final ReaderCallbacks callbacks;
  private ReaderSession session;
  private boolean started;
  private final Logger logger;
  
  @Override
  public boolean canOpen()
  {
    return (!isOpen()) && started;
  }

  public final void openSession()
    throws ReaderException
  {
    if (this.started) {
      return;
    }
    try {
      this.session = this.lorvoTor.openReaderSession();
      this.started = true;
    }
    catch (MobileKeysException e) {
      StatusWord status = StatusWord.UNKNOWN;
      throw new ReaderException(StringDecryptor.decrypt("", '\u001d', '\u0094', '\u0002'), e, status);
    }
    catch (RuntimeException e) {
      StatusWord status = StatusWord.UNKNOWN;
      throw new ReaderException(StringDecryptor.decrypt("", '\u00a6', '\u00f1', '\u0003'), e, status);
    }
  }

  public final void closeSession()
  {
    ReaderSession current = this.session;
    if (current != null) {
      current.close();
    }

    lorvoTor.scheduleReadback();
  }

  public final void requestReadback()
  {
    this.lorvoTor.scheduleReadback();
  }

  @Override
  public boolean isOpen()
  {
    ReaderSession current = this.session;
    return current != null ? current.isSessionOpen() : false;
  }

  @Override
  public byte[] transmit(byte[] apduBytes)
  {
    try {
      return processApdu(apduBytes).getBytes();
    } catch (ReaderException e) {
      throw new ReaderRuntimeException(e.getMessage());
    }
  }

  @Override
  public int getVersion()
  {
    return 0;
  }

  @Override
  public String getDescription()
  {
    return null;
  }

  @Override
  public byte[] getAtr()
  {
    try {
      this.openSession();
      return null;
    } catch (ReaderException e) {
      throw new ReaderRuntimeException(e.getMessage());
    }
  }

  @Override
  public void close()
  {
    closeSession();
  }
  
  @Override
  public ApduChannel copy()
  {
    return new SeosReaderSession(this.lorvoTor, this.callbacks);
  }

  public final SeosReaderSession.ApduResponse processApdu(byte[] apdu) throws ReaderException {
    StringDecryptor.decrypt("", 'k', '\u0004');
    HexUtils.toHex(apdu);
   
    ReaderSession session = this.session;
    if (session == null) {
      StatusWord status = StatusWord.FILE_NOT_FOUND;
      throw new ReaderException(StringDecryptor.decrypt("", '\u00b0', 'b', '\u0003'), status);
    } else {
      try {
        ApduCommand cmd = ApduCommand.parse(apdu);
        ApduResult resp;
        
        if (cmd.isSelectAid()) {
          byte[] aidBytes = cmd.getData();
          
          if (!AppletSelector.isSeosSelect(aidBytes)) {
            HexUtils.toHex(aidBytes);
            StatusWord status = StatusWord.FILE_NOT_FOUND;
            byte[] statusBytes = status.toBytes();
            return new SeosReaderSession.ApduResponse(statusBytes, status);
          }

          // Select the Seos applet on the reader, then answer for the requested AID.
          resp = session.process(SeosApduFactory.selectAidCommand(SeosConstants.getSeosAppletAid()));
          
          if (Objects.equals(resp.status(), StatusWord.NO_ERROR)) {
            resp = AppletSelector.selectResponse(aidBytes);
          }
        } else {
          resp = session.process(cmd);
        }

        StringDecryptor.decrypt("", '*', '\u0082', '\u0003');
        resp.toHexString();
        
        byte[] respBytes = resp.toBytes();
        StatusWord status = resp.status();
        return new SeosReaderSession.ApduResponse(respBytes, status);
      } catch (RuntimeException e) {
     
        HexUtils.toHex(apdu);
        
        ((InternalLorvoTor) this.lorvoTor).getEventBus().post(new FailureEvent(this.callbacks, e));
        StatusWord status = StatusWord.WRONG_LENGTH;
        byte[] statusBytes = status.toBytes();
        return new SeosReaderSession.ApduResponse(statusBytes, status);
      }
    }
  }
  
  public SeosReaderSession(MobileKeys lorvoTor, ReaderCallbacks callbacks) {
    this.lorvoTor = lorvoTor;
    this.callbacks = callbacks;
    this.logger = LoggerFactory.getLogger(SeosReaderSession.class);
  }

  public static final class ApduResponse
  {
    private final byte[] bytes;
    private final StatusWord status;

    public final byte[] getBytes()
    {
      return this.bytes;
    }

    public final StatusWord getStatus()
    {
      return this.status;
    }

    public ApduResponse(byte[] bytes, StatusWord status) {
      this.bytes = bytes;
      this.status = status;
    }
  }
}
