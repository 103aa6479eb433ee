/*
 * Carries a pay URL string, supplied through its only constructor.
 */
package com.zalratec.vmnovel.data.entity

//阿里支付类型
class AliPayEvent {
    var payUrl:String = ""
    constructor(payUrl:String){
        this.payUrl = payUrl
    }
}
