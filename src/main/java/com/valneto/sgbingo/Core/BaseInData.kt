package com.valneto.sgbingo.Core

/** What a screen is started with; each screen's InData extends it. */
open class BaseInData
