package com.yy.mobile.ui.profile.model

/** A row of the profile lists; a bare BaseModel marks the list end. */
open class BaseModel
