/*
 * Response with no payload beyond the shared BaseResponse fields.
 */
package app.model

class SimpleResponse : BaseResponse()
