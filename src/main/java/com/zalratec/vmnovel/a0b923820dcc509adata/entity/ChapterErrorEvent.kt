package com.zalratec.vmnovel.a0b923820dcc509adata.entity

/**章节加载失败*/
class ChapterErrorEvent {
}
