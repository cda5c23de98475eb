/*
 * Carries one BaseChannelDecoration.NewestDecoration as an immutable data class value.
 */
package com.yy.mobile.ui.newgeneral.decoration

import com.yy.ent.channel.decoration.domain.pb.nano.BaseChannelDecoration

data class ObtainDecorationEventArgs(val data: BaseChannelDecoration.NewestDecoration)
