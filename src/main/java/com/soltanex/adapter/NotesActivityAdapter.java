package com.soltanex.adapter;

/**
 * The type of NotesActivity's m_adapter field, which the screen leaves unused.
 */
public class NotesActivityAdapter {
}
