package com.garvato.core.preload

/** Kind of data a command scheme asks to load; no kind is named in the tree yet. */
enum class LoadDataType
