package cn.gov.selladex.talent.Event;

/**
 * Reply to a new service-platform question (str_talent_service_add); only code and msg are read.
 */
public class StringDataEvent extends CommonResultEvent {
}
