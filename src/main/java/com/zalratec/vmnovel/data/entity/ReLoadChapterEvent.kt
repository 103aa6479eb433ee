/*
 * Empty class; an instance holds no data beyond its type.
 */
package com.zalratec.vmnovel.data.entity

class ReLoadChapterEvent
