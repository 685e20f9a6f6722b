package com.example.manuals;

/**
 * How a skill gates its resources. BLOCK skills block interaction with their
 * blocks; ENTITY skills block interaction with their entity types.
 */
public enum GateType {
    /**
     * Lookups also check this type, so a block set on an ENTITY skill is ignored.
     */
    BLOCK,
    ENTITY
}
