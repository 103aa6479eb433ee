package com.zalratec.vmnovel.a0b923820dcc509adata.entity

//阿里支付类型
class AliPayEvent {
    var payUrl:String = ""
    /**
     * The only constructor sets payUrl, so the empty default is always overwritten.
     */
    constructor(payUrl:String){
        this.payUrl = payUrl
    }
}
