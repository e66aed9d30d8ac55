package com.bellevo.cola.entity;

/**
 * An item of the option lists (user_items); same {name} JSON as PersonalInterestEntity.
 */
public class LabelEntity extends PersonalInterestEntity {
}
