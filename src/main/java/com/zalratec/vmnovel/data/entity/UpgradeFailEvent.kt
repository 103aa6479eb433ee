/*
 * Class with no members; it carries no failure details, only its type.
 */
package com.zalratec.vmnovel.data.entity

class UpgradeFailEvent
