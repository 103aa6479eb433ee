/*
 * Plain class holding one mutable adPosition string; equality compares references, not content.
 */
package com.zalratec.vmnovel.data.entity

class JWFeedEvent(var adPosition:String)
