/*
 * Class with no members, so its type alone is all it carries.
 */
package com.zalratec.vmnovel.data.entity

class RankChangeEvent
