package com.yy.mobile.ui.standarddialog.rule

/**
 * 单一规则：只按自身条件判断，不由其他规则组成
 */
interface ISDialogSingleRule : ISDialogRule
