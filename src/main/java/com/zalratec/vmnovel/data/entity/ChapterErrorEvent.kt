package com.zalratec.vmnovel.data.entity

/**章节加载失败*/
class ChapterErrorEvent {
}
