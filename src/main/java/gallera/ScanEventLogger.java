package gallera;

import android.content.Intent;

import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApi;

import kotlin.LazyKt;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class ScanEventLogger implements gallera.EventLogger {
    private final org.slf4j.Logger LOG;
    private final String timeExtraKey;
    private final String dateExtraKey;
    private long lastEventTime;
    private String lastDate;
    private final Lazy lazyRecorder = LazyKt.lazy(new RecorderFactory(this));

    @Override
    public void onReceived(String event, Intent intent) {
        Intrinsics.checkNotNullParameter(event, StringDecryptor.decrypt("", 'd', '\u0004'));
        long timestamp;
        if (intent != null) {
            String date = intent.getStringExtra(this.dateExtraKey);
            if (date != null) {
                this.recordEvent(intent.getLongExtra(this.timeExtraKey, 0L), event, date);
                return;
            }
            timestamp = intent.getLongExtra(this.timeExtraKey, 0L);
        } else {
            timestamp = this.lastEventTime;
        }
        this.recordEvent(timestamp, event, this.lastDate);

    }

    private final LorvoTorImpl findLorvoTor() {
        MobileKeysApi api = MobileKeysApi.getInstance();
        Intrinsics.checkNotNullExpressionValue(api, StringDecryptor.decryptKeyed("", 'J', ')', '\u0003'));
        MobileKeys lorvoTor = api.getLorvoTor();
        return (LorvoTorImpl) (!(lorvoTor instanceof LorvoTorImpl) ? null : lorvoTor);
    }

    private final EventDispatcher getRecorder() {
        return (EventDispatcher)this.lazyRecorder.getValue();
    }

    @Override
    public void onIntentSent(String event, Intent intent) {
        Intrinsics.checkNotNullParameter(event, StringDecryptor.decrypt("", '\u00b1', '\u0000'));
        Intrinsics.checkNotNullParameter(intent, StringDecryptor.decrypt("", '\u00f0', '\u0001'));
        long timeNow = System.currentTimeMillis();
        this.lastEventTime = timeNow;
        intent.putExtra(this.timeExtraKey, timeNow);
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecryptor.decryptKeyed("", 'B', 'v', '\u0002'));
        String date = dateFormat.format(new Date());
        Intrinsics.checkNotNullExpressionValue(date, StringDecryptor.decryptKeyed("", '\u00d9', '\u0096', '\u0001'));
        this.lastDate = date;
        intent.putExtra(this.dateExtraKey, date);
        this.recordEvent(this.lastEventTime, event, this.lastDate);
    }

    public final org.slf4j.Logger getLOG() {
        return LOG;
    }

    @Override
    public void onEventLogged(String event) {
        Intrinsics.checkNotNullParameter(event, StringDecryptor.decryptKeyed("", '\u00be', 'A', '\u0000'));
        this.recordEvent(this.lastEventTime, event, this.lastDate);
    }

    private final void recordEvent(long timeStamp, String event, String date) {
        long timeSince = System.currentTimeMillis() - timeStamp;
        DeviceInfo info = new DeviceInfo(date, event, timeSince);
        StringDecryptor.decryptKeyed("", '\u00d9', '.', '\u0002');
        info.toString();
        this.getRecorder().dispatch(info);
    }

    public ScanEventLogger() {
        org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(ScanEventLogger.class);
        Intrinsics.checkNotNullExpressionValue(logger, StringDecryptor.decryptKeyed("", 'Y', 'h', '\u0000'));
        this.LOG = logger;
        this.timeExtraKey = StringDecryptor.decrypt("", '\u00ac', '\u0003');
        this.dateExtraKey = StringDecryptor.decrypt("", '\u00ce', '\u0001');
        this.lastDate = "";
    }

    public static final LorvoTorImpl lorvoTorOf(ScanEventLogger logger) {
        return logger.findLorvoTor();
    }
}
