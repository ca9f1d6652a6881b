package events

/** The key of one kind of event on an [EventBus]; handlers receive values of type [T]. */
open class EventDefinition<T>
