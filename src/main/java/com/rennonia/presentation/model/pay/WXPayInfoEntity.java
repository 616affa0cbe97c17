package com.rennonia.presentation.model.pay;

/**
 * Element of WXPayParamEntity.pay_info. No member is read by the app.
 */
public class WXPayInfoEntity {
}
