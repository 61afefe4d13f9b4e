package cn.gov.selladex.talent.Event;

/**
 * Reply to a file upload (file_update); its arrival alone closes the file picker screen.
 */
public class FileUpdateEvent {
}
