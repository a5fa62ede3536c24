package com.valneto.sgbingo.Core

/** What a screen returns; each screen's OutData extends it and may define further codes. */
open class BaseOutData(val resultCode: Int) {

    companion object EmptyResults {
        /** Nothing to report: the screen was left without a choice that carries data. */
        val emptyResultCode = 0
        val successCode = 1
        val cancelCode = -1

        fun actionRequired() = -2
    }
}
