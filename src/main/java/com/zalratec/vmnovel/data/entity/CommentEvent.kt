/*
 * Wraps one CommentBean; the constructor requires a non-null value.
 */
package com.zalratec.vmnovel.data.entity

class CommentEvent {
    var comment: CommentBean
    constructor(comment: CommentBean){
        this.comment = comment
    }
}
