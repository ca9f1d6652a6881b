/*
 * Wraps the response unchanged, so the base class's title and message apply.
 */
package jp.co.valvilio.nba.exception

import app.model.BaseResponse

class NicknameDuplicationException(response: BaseResponse) :
    ApiErrorException(response)
