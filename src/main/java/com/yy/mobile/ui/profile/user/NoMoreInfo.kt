package com.yy.mobile.ui.profile.user

/**
 * The last item of a list that has no more pages; NoMoreDataViewBinder shows it.
 */
class NoMoreInfo
