package com.jalletia.common.utils

import java.io.File

/**
 * Copies a file over another.
 */
object FileUtils {
    /**
     * Copies src over dst.
     */
    @JvmStatic
    fun copy(src: File, dst: File?) {
        // A null dst throws; an existing dst is replaced.
        src.copyTo(dst!!, overwrite = true)
    }
}
