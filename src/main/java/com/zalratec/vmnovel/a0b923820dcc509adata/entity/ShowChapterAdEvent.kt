package com.zalratec.vmnovel.a0b923820dcc509adata.entity

/**
 * video_msg is a mutable, non-null String that any holder may reassign.
 */
class ShowChapterAdEvent (var video_msg:String)
