package com.zalratec.vmnovel.data.entity

//本书本章自动购买
class AutoBuyChapterEvent {
}
