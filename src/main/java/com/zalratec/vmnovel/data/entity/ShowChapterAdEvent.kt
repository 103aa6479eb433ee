/*
 * Holds one video_msg string that can be reassigned after construction; equality compares
 * references.
 */
package com.zalratec.vmnovel.data.entity

class ShowChapterAdEvent (var video_msg:String)
