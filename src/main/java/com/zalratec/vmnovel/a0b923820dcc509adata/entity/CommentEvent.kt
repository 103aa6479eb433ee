package com.zalratec.vmnovel.a0b923820dcc509adata.entity

class CommentEvent {
    var comment: CommentBean
    /**
     * comment is non-null with no default, so every instance must receive one.
     */
    constructor(comment: CommentBean){
        this.comment = comment
    }
}
