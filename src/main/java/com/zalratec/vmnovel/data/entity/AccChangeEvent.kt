/*
 * Carries a head URL string, supplied through its only constructor.
 */
package com.zalratec.vmnovel.data.entity

class AccChangeEvent {
    var headurl:String = ""
    constructor(headurl:String){
        this.headurl = headurl
    }
}
