package gallera

import android.content.Context

class ConnectionSessionFactory {
    companion object {
        @JvmStatic
        fun createConnection(context: Context, identify: AdvertiseIdentity,
                             config: AdvertiseConfig, callback: AdvertiseListener): BaseAdvertiser {
            return BleAdvertiser(context, identify, config, callback)
        }

    }
}
