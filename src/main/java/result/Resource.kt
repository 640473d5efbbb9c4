package result

import com.jalletia.habitapsmartoffice.viewmodel.Status

/**
 * The outcome of a backend call: its status, the data on success, the message on error.
 */
class Resource<T>(val status: Status, val data: T?, val message: String?) {
    companion object {
        fun <T> success(data: T?) = Resource(Status.SUCCESS, data, null)

        fun <T> error(message: String?) = Resource<T>(Status.ERROR, null, message)
    }
}
