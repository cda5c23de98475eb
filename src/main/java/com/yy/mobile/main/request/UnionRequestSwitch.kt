package com.yy.mobile.main.request

/** The union flavour's request switches: it keeps every default of IRequestSwitchDiversity. */
class UnionRequestSwitch : IRequestSwitchDiversity
