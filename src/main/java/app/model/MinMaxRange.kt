package app.model

import json.JsonFieldName

class MinMaxRange {
    @JsonFieldName("min")
    var min: Int = 0

    @JsonFieldName("max")
    var max: Int = 0
}
