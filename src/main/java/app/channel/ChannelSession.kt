/*
 * Bundles an app context, a request queue and a channel event handler; it defines no behavior of
 * its own.
 */
package app.channel

import app.AppContext
import app.channel.handler.ChannelEventHandler
import session.RequestQueue

class ChannelSession(val context: AppContext, private val requestQueue: RequestQueue, private val channelManager: ChannelEventHandler)
