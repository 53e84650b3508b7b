/*
 * Holds one infoId string; as a data class, equality compares events by that id.
 */
package car.wuba.saas.clue.bean

data class CollectionChangeEvent(val infoId:String)
