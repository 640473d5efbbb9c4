package com.jalletia.habitapsmartoffice.utils

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor

import java.io.File
import java.io.FileNotFoundException

/**
 * Content provider that exposes a temporary JPEG file in the app's files directory.
 */
class InternalStorageContentProvider: ContentProvider() {

    companion object {

        val mimeTypes: HashMap<String,String> = HashMap()

        /**
         * URI of this provider
         */
        val contentUri = Uri.parse("content://com.jalletia.psaVisitor.image/")

        init {
            mimeTypes.put(".jpg", "image/jpeg")
            mimeTypes.put(".jpeg", "image/jpeg")
        }

    }

    /**
     * Creates the temporary image file if it does not exist yet
     */
    override fun onCreate(): Boolean {
        var success: Boolean = false
        try {
            // Every URI maps to this one file. Nothing in the uri selects a different path.
            val pathFile = File(context!!.filesDir,"tempfile.jpeg")
            if (!pathFile.exists()) {
                pathFile.createNewFile()
                // Observers are notified only when the file is newly created, not on later starts.
                context!!.contentResolver.notifyChange(contentUri, null)
            }
            // Also reached when the file already existed, so that case still counts as success.
            success = true
        }
        catch (ex: Exception) {
            // failure is reported through the return value
        }
        return success
    }

    /**
     * query is not supported
     */
    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor? {
        return null
    }

    /**
     * Returns the MIME type of the first known extension found in the uri
     */
    override fun getType(uri: Uri): String? {
        val pathUri = uri.toString()
        // This is a substring match anywhere in the uri string, so ".jpg" inside a directory name
        // also matches. Both keys give "image/jpeg", so HashMap iteration order does not change
        // the result.
        for(ext in mimeTypes.keys) {
            if (pathUri.contains(ext)) {
                return mimeTypes.get(ext)
            }
        }
        return null
    }

    /**
     * insert is not supported
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    /**
     * delete is not supported
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    /**
     * update is not supported
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    /**
     * Opens the temporary image file for reading and writing.
     * @param uri: Uri of the supported file types
     * @param mode: file open mode
     * @returns ParcelFileDescriptor: file descriptor of open file
     */
    @Throws(FileNotFoundException::class)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val pathFile = File(context!!.filesDir,"tempfile.jpeg")
        // Reached if onCreate could not create the file or it was later deleted.
        if (!pathFile.exists()) {
            throw FileNotFoundException(uri.path)
        }
        // The requested mode is ignored. The file is always opened read-write.
        return ParcelFileDescriptor.open(pathFile, ParcelFileDescriptor.MODE_READ_WRITE)
    }

}
