/*
 * Event that pairs a WaitParseBean task with the SniffResult found for it; both properties can be
 * reassigned.
 */
package app.download.pair

import app.strings.SniffResult
import app.strings.WaitParseBean

class SniffEvent(var task: WaitParseBean, var result: SniffResult)
