/*
 * Holds a mutable adPosition string; same shape as JWFeedEvent but a distinct type.
 */
package com.zalratec.vmnovel.data.entity

class TTSSPFeedEvent (var adPosition:String)
